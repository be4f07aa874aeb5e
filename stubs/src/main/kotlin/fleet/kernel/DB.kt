// Stand-in for fleet's kernel database: only the client clock it has observed.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.VectorClock

class DB(val clientClock: VectorClock?)

/** The database bound to the current thread. */
fun db(): DB = DbContext.current().impl as DB
