/*
 * Contract for turning a text into a decoded string with the help of a client secret.
 */
package com.qihoo360.accounts.config.crypto;

public interface Decryptor {
	public String decrypt(String clientSecret, String text);
}
