// Stand-in for fleet's RpcMessage: call requests and results with their JSON meta entries.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  data class CallRequest(val service: String, val method: String, val args: JsonElement?, val meta: Map<String, JsonElement>) : RpcMessage()

  data class CallResult(val result: JsonElement?, val meta: Map<String, JsonElement>) : RpcMessage()
}
