/*
 * Callback contract for a permission request's outcome, each method keyed by request code; the
 * partial case also receives the granted list.
 */
package com.torvatix.handwriting.utils;

import java.util.List;

public interface PermissionResultCallback {
  void PermissionGranted(int request_code);
  void PartialPermissionGranted(int request_code, List<String> granted_permissions);
  void PermissionDenied(int request_code);
  void NeverAskAgain(int request_code);
}
