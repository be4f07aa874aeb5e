/*
 * Keeps the shared session state for collaborative editing: registered users, their per-user
 * properties, the colour buckets they occupy, and a map from each follower to the user it follows.
 * registerUser ties each user's entries to a Lifetime, and when that lifetime ends it removes them
 * together with every follow edge that touches the user. myUsers flows into myConnectableUsers,
 * and each user's connected flag flows from there into its RdUserProperties. registerFollower
 * shortens a follow chain by one hop and reports the redirect through an abstract hook. All reads
 * and writes go through assertIsDispatchThread, so subclasses decide which thread may touch this
 * state.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(private val lifetime: Lifetime) {

    private var nextId = 0

    /**
     * Entries are added by registerUser and removed when the lifetime passed there terminates;
     * nothing else in this class writes it.
     */
    private val myUsers = ViewableMap<ClientId, RdUserModel>()
    /**
     * Keyed by an RdUserId built from the same client id value as the myUsers key, so both maps
     * describe the same set of users.
     */
    private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
    /**
     * Follower to followed; being a map, each follower has at most one target at a time.
     */
    private val myFollowers = ViewableMap<ClientId, ClientId>()

    /**
     * Mirrors myUsers through flowInto in init; callers only read it.
     */
    private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

    /**
     * Starts at 0; this class only exposes it.
     */
    val telephonyUsersCounter = OptProperty(0)

    init {
        // Every add or remove in myUsers during this.lifetime is replayed here, wrapping the user
        // in a ConnectableUser whose connected flag starts as true.
        myUsers.flowInto(this.lifetime, myConnectableUsers) { ConnectableUser(it, Property(true)) }
    }

    /**
     * A list, not a set, so equal buckets returned for two users are each counted; termination's
     * -= removes one occurrence, keeping the count balanced.
     */
    private val occupiedColorBuckets: MutableList<Int> = ArrayList()

    protected abstract fun assertIsDispatchThread()
    /**
     * Called by registerFollower after it has already stored the redirected target.
     */
    protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

    val users: IViewableMap<ClientId, RdUserModel>
        get() = myUsers

    val connectableUsers: IViewableMap<ClientId, ConnectableUser>
        get() = myConnectableUsers

    /**
     * A snapshot copy filtered by the connected flag; it does not update when users connect or
     * disconnect later.
     */
    val connectedUsers: Map<ClientId, ConnectableUser>
        get() = connectableUsers.toMap().filter { (_, v) -> v.connected.value }

    val userProperties: IViewableMap<RdUserId, RdUserProperties>
        get() = myUserProperties

    val followers: IViewableMap<ClientId, ClientId>
        get() = myFollowers

    protected fun initializeHostUser(lifetime: Lifetime) {
        val hostUserName = BackendUserSettings.hostUserName
        registerUser(lifetime, ClientId.localId, hostUserName)
    }

    /**
     * Precondition: clientId is not registered yet (checked only when JVM assertions are enabled).
     * The supplied lifetime owns every entry created here.
     */
    fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
        assertIsDispatchThread()
        assert(!users.containsKey(clientId)) { "${decode(-1906756290, -1906760826, 1906754719)}$clientId" }

        // The bucket is chosen against the current occupied list and then reserved, so the next
        // registration sees it as taken.
        val newBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
        occupiedColorBuckets += newBucket

        val rdUserId = RdUserId(clientId.value)
        // The view fires once myUsers[clientId] is set below and flowInto creates the matching
        // connectable entry; from then on the user's connected flag drives p.connected for that
        // entry's lifetime.
        val property = RdUserProperties().also { p ->
            connectableUsers.view(lifetime) { connectableUserLifetime, entry ->
                if (entry.key.value == rdUserId.clientIdValue) {
                    entry.value.connected.flowInto(connectableUserLifetime, p.connected)
                }
            }
        }
        // Stored before the user is added, so observers reacting to a new entry in users can
        // already look up its properties.
        myUserProperties[rdUserId] = property

        val user = RdUserModel(rdUserId, userName, newBucket)
        myUsers[clientId] = user

        LOG.debug {
            "${decode(-1906756289, 1906747335, 1906754719)}$userName${decode(-1906756292, 1906758634, 1906754719)}${clientId.value}"
        }

        // Example: with A->B, C->B and B->D, terminating B's lifetime drops B->D from
        // myFollowers.remove and then A->B and C->B in the loop. Removing from myUsers also
        // removes the connectable entry through the flow set up in init.
        lifetime.onTermination {
            assertIsDispatchThread()
            assert(users.containsKey(clientId)) { "${decode(-536684287, 536702333, 536684729)}${clientId.value}" }

            LOG.debug {
                "${decode(-536684286, -536691036, 536684729)}$userName${decode(-536684285, -536691102, 536684729)}${clientId.value}"
            }

            occupiedColorBuckets -= newBucket
            myUsers.remove(clientId)
            myUserProperties.remove(rdUserId)
            myFollowers.remove(clientId)
            // toList copies the entries first, because the loop removes from the same map it
            // scans.
            followers.toList().forEach { (who, whom) -> if (whom == clientId) myFollowers.remove(who) }
        }
    }

    fun getUser(clientId: ClientId): RdUserModel {
        assertIsDispatchThread()
        // Throws rather than returning null, so callers like registerFollower fail fast on unknown
        // ids.
        return users[clientId] ?: throw IllegalStateException("${decode(1356654924, -1356652155, -1356654367)}$clientId")
    }

    fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
        assertIsDispatchThread()
        return userProperties[rdUserId]
    }

    /**
     * Builds the RdUserId the same way registerUser does, so it finds the same entry.
     */
    @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
    fun getUserProperties(clientId: ClientId): RdUserProperties {
        assertIsDispatchThread()
        return userProperties[RdUserId(clientId.value)]
            ?: throw IllegalStateException("${decode(-817618264, 817602168, 817615623)}$clientId")
    }

    /**
     * Example: with B->C stored, registerFollower(A, B) reads C, writes A->B, then overwrites it
     * with A->C and calls onFollowingRetargeted(C, A, user B). If B already follows A, A->B is
     * kept and the two follow each other. Only one hop is collapsed; if C follows D, A still ends
     * on C.
     */
    fun registerFollower(who: ClientId, whom: ClientId) {
        assertIsDispatchThread()
        assert(who != whom) { "${decode(-746596902, -746590955, 746595442)}$who" }

        val whoUser = getUser(who)
        val whomUser = getUser(whom)
        LOG.info(
            "${decode(-746596903, 746588701, 746595442)}${whoUser.name}" +
                "${decode(-746596904, 746605285, 746595442)}$who" +
                "${decode(-746596921, 746609113, 746595442)}${whomUser.name}" +
                "${decode(-746596922, 746612145, 746595442)}$whom"
        )

        // Read before writing who's own entry, so the lookup sees whom's target as it was on
        // entry.
        val transitiveFollowId = followers[whom]
        // Observers of followers can see A->B and then A->C when a redirect happens.
        myFollowers[who] = whom
        if (transitiveFollowId == null || transitiveFollowId == who) {
            return
        }

        myFollowers[who] = transitiveFollowId

        onFollowingRetargeted(transitiveFollowId, who, whomUser)
    }

    /**
     * Removes only who's own edge; users following who keep following it. getUser throws if who is
     * unknown.
     */
    fun unregisterFollower(who: ClientId) {
        assertIsDispatchThread()

        val whoUser = getUser(who)
        LOG.info(
            "${decode(-1601350951, 1601340130, 1601348463)}${whoUser.name}" +
                "${decode(-1601350946, 1601348381, 1601348463)}$who" +
                decode(-1601350945, -1601342418, 1601348463)
        )

        myFollowers.remove(who)
    }

    fun isHostFollowingClient(whom: ClientId): Boolean = isFollowing(ClientId.localId, whom)

    fun isClientFollowingHost(who: ClientId): Boolean = isFollowing(who, ClientId.localId)

    /**
     * Direct one-hop check; a user with no target never matches.
     */
    fun isFollowing(who: ClientId, whom: ClientId): Boolean = followers[who] == whom

    /**
     * True only when both edges exist, as after registerFollower on a user who already follows
     * back.
     */
    fun isFullSyncBetween(user1: ClientId, user2: ClientId) =
        isFollowing(user1, user2) && isFollowing(user2, user1)

    fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean =
        isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)

    /**
     * Linear scan over all follow entries on each call.
     */
    fun getFollowers(whom: ClientId): List<ClientId> =
        followers.entries.filter { (_, followSrc) -> followSrc == whom }
            .map { (who, _) -> who }
            .toList()

    fun getFollowersWithoutHost(whom: ClientId): List<ClientId> =
        getFollowers(whom)
            .filter { it != ClientId.localId }
            .toList()

    companion object {
        // Filled once when the companion object loads; decodedStrings holds the per-index cache
        // used by decode.
        private val encodedStrings: Array<String?> = unpackStrings()
        private val decodedStrings = arrayOfNulls<String>(33)

        private val LOG = Logger.getInstance(FollowMeManager::class.java)

        // Resolves the project-level service; the concrete subclass comes from service
        // registration.
        fun getInstance(project: Project): FollowMeManager = project.service<FollowMeManager>()

        /**
         * Splits the two packed segments into length-prefixed chunks and unmasks each chunk.
         */
        private fun unpackStrings(): Array<String?> {
            // Chunks from both segments are stored in one table in order, with count running
            // across segments.
            val table = arrayOfNulls<String>(33)
            var count = 0
            val segments = arrayOf("", "")
            val firstChunkLengths = charArrayOf('\b', '\r')
            val segmentMasks = intArrayOf(91, 109)
            for (segment in segments.indices) {
                val packed = segments[segment]
                // The first chunk length comes from firstChunkLengths; each later length is the
                // character that precedes that chunk.
                var length = firstChunkLengths[segment].code
                var offset = 0
                while (true) {
                    val chars = packed.substring(offset, offset + length).toCharArray()
                    for (j in chars.indices) {
                        // The mask combines a per-segment constant with a value that repeats every
                        // seven positions inside the chunk.
                        chars[j] = (chars[j].code xor (segmentMasks[segment] xor chunkMask(j))).toChar()
                    }
                    table[count++] = String(chars).intern()
                    offset += length
                    if (offset >= packed.length) {
                        break
                    }
                    // The length character is skipped so the next substring starts at the chunk's
                    // first character.
                    length = packed[offset].code
                    offset++
                }
            }
            return table
        }

        private fun chunkMask(position: Int): Int = when (position % 7) {
            0 -> 7
            1 -> 8
            2 -> 121
            3 -> 76
            4 -> 61
            5 -> 51
            else -> 106
        }

        /**
         * Returns the message selected by [selector] and [mask], unmasking and caching it on first use.
         */
        private fun decode(selector: Int, keyBits: Int, mask: Int): String {
            // Only the low 16 bits are kept, and they serve both as the position in encodedStrings
            // and as the cache slot.
            val index = (selector xor mask xor 0xfffff1a5.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The first character's low byte goes through substitution to give a shift, which is
            // subtracted from both key bytes below.
            val shift = substitution(chars[0].code and 0xff)
            val combined = keyBits xor mask
            // Adding 256 keeps each key byte in 0..255 after the subtraction.
            var even = (combined and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            var odd = ((combined and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor even).toChar()
                    // The key is rotated right by three bits within a byte and then mixed with the
                    // just-unmasked character, so each position depends on the ones before it.
                    even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Interned and cached, so later calls with the same index return the same instance
            // without recomputing.
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }

        // The argument is always masked to 0..255 by decode, so the else branch only handles 255.
        private fun substitution(value: Int): Int = when (value) {
            0 -> 106; 1 -> 177; 2 -> 119; 3 -> 99; 4 -> 198; 5 -> 7; 6 -> 117; 7 -> 8
            8 -> 209; 9 -> 229; 10 -> 149; 11 -> 215; 12 -> 212; 13 -> 186; 14 -> 113; 15 -> 27
            16 -> 126; 17 -> 40; 18 -> 22; 19 -> 51; 20 -> 92; 21 -> 84; 22 -> 200; 23 -> 163
            24 -> 28; 25 -> 191; 26 -> 218; 27 -> 211; 28 -> 179; 29 -> 225; 30 -> 244; 31 -> 192
            32 -> 112; 33 -> 189; 34 -> 153; 35 -> 201; 36 -> 107; 37 -> 66; 38 -> 165; 39 -> 48
            40 -> 193; 41 -> 91; 42 -> 158; 43 -> 172; 44 -> 152; 45 -> 97; 46 -> 76; 47 -> 129
            48 -> 246; 49 -> 169; 50 -> 80; 51 -> 162; 52 -> 142; 53 -> 65; 54 -> 110; 55 -> 33
            56 -> 227; 57 -> 108; 58 -> 137; 59 -> 60; 60 -> 207; 61 -> 36; 62 -> 188; 63 -> 241
            64 -> 159; 65 -> 220; 66 -> 96; 67 -> 125; 68 -> 14; 69 -> 81; 70 -> 122; 71 -> 213
            72 -> 9; 73 -> 10; 74 -> 124; 75 -> 182; 76 -> 251; 77 -> 4; 78 -> 240; 79 -> 170
            80 -> 123; 81 -> 25; 82 -> 195; 83 -> 223; 84 -> 206; 85 -> 238; 86 -> 100; 87 -> 83
            88 -> 38; 89 -> 245; 90 -> 2; 91 -> 16; 92 -> 1; 93 -> 89; 94 -> 5; 95 -> 199
            96 -> 73; 97 -> 57; 98 -> 236; 99 -> 237; 100 -> 39; 101 -> 74; 102 -> 154; 103 -> 41
            104 -> 161; 105 -> 46; 106 -> 168; 107 -> 254; 108 -> 43; 109 -> 175; 110 -> 216; 111 -> 17
            112 -> 208; 113 -> 32; 114 -> 181; 115 -> 243; 116 -> 88; 117 -> 52; 118 -> 64; 119 -> 20
            120 -> 146; 121 -> 114; 122 -> 70; 123 -> 171; 124 -> 12; 125 -> 118; 126 -> 204; 127 -> 155
            128 -> 63; 129 -> 34; 130 -> 75; 131 -> 54; 132 -> 210; 133 -> 255; 134 -> 178; 135 -> 35
            136 -> 151; 137 -> 250; 138 -> 217; 139 -> 185; 140 -> 45; 141 -> 90; 142 -> 120; 143 -> 58
            144 -> 15; 145 -> 3; 146 -> 219; 147 -> 30; 148 -> 0; 149 -> 247; 150 -> 133; 151 -> 173
            152 -> 144; 153 -> 103; 154 -> 49; 155 -> 136; 156 -> 77; 157 -> 226; 158 -> 239; 159 -> 248
            160 -> 166; 161 -> 214; 162 -> 42; 163 -> 11; 164 -> 93; 165 -> 222; 166 -> 6; 167 -> 13
            168 -> 157; 169 -> 228; 170 -> 85; 171 -> 37; 172 -> 132; 173 -> 253; 174 -> 141; 175 -> 160
            176 -> 53; 177 -> 68; 178 -> 111; 179 -> 167; 180 -> 139; 181 -> 176; 182 -> 21; 183 -> 29
            184 -> 101; 185 -> 196; 186 -> 128; 187 -> 148; 188 -> 24; 189 -> 71; 190 -> 224; 191 -> 116
            192 -> 234; 193 -> 150; 194 -> 164; 195 -> 156; 196 -> 95; 197 -> 203; 198 -> 87; 199 -> 134
            200 -> 31; 201 -> 205; 202 -> 233; 203 -> 18; 204 -> 61; 205 -> 59; 206 -> 143; 207 -> 127
            208 -> 180; 209 -> 131; 210 -> 82; 211 -> 78; 212 -> 135; 213 -> 221; 214 -> 187; 215 -> 69
            216 -> 174; 217 -> 104; 218 -> 138; 219 -> 242; 220 -> 44; 221 -> 94; 222 -> 230; 223 -> 183
            224 -> 232; 225 -> 194; 226 -> 72; 227 -> 184; 228 -> 109; 229 -> 202; 230 -> 235; 231 -> 55
            232 -> 140; 233 -> 102; 234 -> 147; 235 -> 105; 236 -> 252; 237 -> 121; 238 -> 115; 239 -> 130
            240 -> 23; 241 -> 67; 242 -> 56; 243 -> 231; 244 -> 249; 245 -> 62; 246 -> 47; 247 -> 19
            248 -> 79; 249 -> 26; 250 -> 86; 251 -> 50; 252 -> 98; 253 -> 145; 254 -> 190
            else -> 197
        }
    }
}
