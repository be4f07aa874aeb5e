package com.jetbrains.config;

/** The parameters of a BLAKE2b digest (digest length, tree depth, key, salt, personalisation). */
final class Blake2bConfig {
}
