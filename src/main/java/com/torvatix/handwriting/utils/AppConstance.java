/*
 * Shared string constants, including the folder name that SaveTask writes images into under
 * external storage.
 */
package com.torvatix.handwriting.utils;

public class AppConstance {
  public static String SP_SHARED_NETWORK = "shared_network";
  public final static String DIRECTORY_NAME = ".torvaTixHandWriting";
  public static final String COMPANY_NAME = "torvatix";
}
