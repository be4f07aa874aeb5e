// Stand-in for fleet's RpcCausalityTimeout.
package fleet.rpc.client

class RpcCausalityTimeout(message: String, cause: Throwable) : Exception(message, cause)
