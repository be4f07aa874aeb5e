package com.intellij.cwm.plugin.common.control

import kotlin.math.absoluteValue

/** The colours that tell users apart: each user gets a bucket, free ones first. */
object CodeWithMeColors {
  const val BUCKET_COUNT = 8

  /** The bucket the name hashes to if it is free, else the next free one after it; the hashed one when all are taken. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val preferred = userName.hashCode().absoluteValue % BUCKET_COUNT
    return (0 until BUCKET_COUNT).map { (preferred + it) % BUCKET_COUNT }.firstOrNull { it !in occupiedBuckets } ?: preferred
  }
}
