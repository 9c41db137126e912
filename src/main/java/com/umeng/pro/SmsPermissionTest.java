/*
 * Checks whether the SMS content provider can be queried. test requests a few text-message columns
 * and, if a cursor comes back, reads it through LocationChecker.CursorReader. It returns true only
 * when a cursor was returned, and false for a null cursor. Exceptions from the query or the read
 * propagate to the caller.
 */
package com.umeng.pro;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.Telephony;

import androidx.annotation.RequiresApi;

class SmsPermissionTest implements LocationChecker {

   private ContentResolver resolver;

   SmsPermissionTest(Context context) {
      resolver = context.getContentResolver();
   }

   @RequiresApi(api = Build.VERSION_CODES.KITKAT)
   @Override
   public boolean test() throws Throwable {
      String[] COLUMN = {"",
              Telephony.TextBasedSmsColumns.ADDRESS,
              Telephony.TextBasedSmsColumns.PERSON,
              Telephony.TextBasedSmsColumns.BODY};
      Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, COLUMN, null, null, null);
      if (cursor != null) {
         try {
            LocationChecker.CursorReader.read(cursor);
         } finally {
            // Closed in finally so the cursor is released even when reading throws.
            cursor.close();
         }
         return true;
      }
      return false;
   }
}
