// Stand-in for fleet's rebase helpers: the client clock a database has observed.
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.VectorClock

fun DB.getClientClock(): VectorClock? = clientClock
