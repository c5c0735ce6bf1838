/*
 * Reports whether any permission in a given set is currently denied to the app.
 */
package hugh.android.app.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionChecker {
  private final Context context;

  public PermissionChecker(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * Returns true if at least one permission is denied; with no arguments the loop never runs and
   * the result is false.
   */
  public final boolean hasMissingPermission(String... permissions) {
    boolean allGranted = true;
    int count = permissions.length;
    for (int j = 0; ; j++) {
      if (j >= count) {
        break;
      }
      if (ContextCompat.checkSelfPermission(this.context, permissions[j]) == PackageManager.PERMISSION_DENIED) {
        allGranted = false;
      }
    }
    return !allGranted;
  }
}
