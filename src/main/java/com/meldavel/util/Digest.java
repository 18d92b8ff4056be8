/*
 * Hashes a byte array with SHA-256 and writes the 32-byte digest as 64 lower-case hex characters.
 */
package com.meldavel.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digest {

    /**
     * SHA-256 of the bytes as lower-case hex.
     */
    public static String getHash(byte[] data) throws NoSuchAlgorithmException {

        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            // %02x keeps leading zeros and prints a negative byte unsigned, so -1 gives ff and 5
            // gives 05.
            hash.append(String.format("%02x", b));
        }

        return hash.toString();
    }
}
