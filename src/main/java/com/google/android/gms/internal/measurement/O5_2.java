package com.google.android.gms.internal.measurement;

/**
 * Output a message schema writes fields to (protobuf's Writer, package-private there).
 */
interface O5_2 {
}
