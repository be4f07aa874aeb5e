// Stand-in for fleet's RpcInterceptor: sees each call request before it is sent and each result when it comes.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}
