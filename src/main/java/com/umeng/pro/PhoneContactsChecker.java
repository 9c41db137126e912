/*
 * Probes access to the device's phone contacts by querying their id and number columns.
 */
package com.umeng.pro;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * 手机通讯录检测
 */
class PhoneContactsChecker implements LocationChecker {
    private ContentResolver resolver;

    PhoneContactsChecker(Context context) {
        resolver = context.getContentResolver();
    }

    @Override
    public boolean test() throws Throwable {
        String[] PHONES_PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Phone._ID,//ID
                ContactsContract.CommonDataKinds.Phone.NUMBER,//电话
        };
        // The query itself may throw, which test passes on; a null cursor returns false.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);
        // The cursor is closed even if reading it throws; when reading returns normally, the check
        // succeeds.
        if (phoneCursor != null) {
            try {
                LocationChecker.CursorReader.read(phoneCursor);
            } finally {
                phoneCursor.close();
            }
            return true;
        }

        return false;
    }
}
