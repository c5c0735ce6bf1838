package hugh.android.app.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class PermissionChecker {
  private final Context context;

  public PermissionChecker(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * Returns true if any listed permission is denied; with no arguments it returns false.
   */
  public final boolean hasMissingPermission(String... permissions) {
    boolean missingPermission = true;
    String[] arrayOfString = permissions;
    int i = permissions.length;
    for (int j = 0; ; j++) {
      if (j >= i) {
        break;
      }
      // -1 is PackageManager.PERMISSION_DENIED.
      if (ContextCompat.checkSelfPermission(this.context, arrayOfString[j]) == -1) {
        missingPermission = false;
      }
    }
    return !missingPermission;
  }
}
