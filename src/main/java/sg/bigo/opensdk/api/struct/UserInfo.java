package sg.bigo.opensdk.api.struct;

import android.text.TextUtils;

import com.umeng.pro.Marshallable;
import com.umeng.pro.InvalidProtocolDataException;

import sdk.proto.codec.util.ByteBufferUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Wire layout is the 8-byte uid, then userAccount as written by ByteBufferUtils.marshallString. size,
 * marshall and unmarshall must stay in the same order and layout.
 */
public class UserInfo implements Marshallable {

    /**
     *  用户的uid
     *  user uid
     */
    public long uid;

    /*
     * 用户账号
     * User account
     */
    public String userAccount;

    public UserInfo() {
        uid = 0L;
        // The default account is empty rather than null.
        userAccount = "";
    }

    public UserInfo(long uid, String userAccount) {
        this.uid = uid;
        this.userAccount = userAccount;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserInfo)) {
            return false;
        }

        UserInfo userInfo = (UserInfo) obj;
        // a uid of 0 is unset and never equal to anything
        if ( (uid!=0L) && (userInfo.uid!=0L))
        {
            String username1 = userAccount;
            String username2 = userInfo.userAccount;
            // TextUtils.equals also treats two null accounts as equal.
            if (TextUtils.equals(username2, username1)) {
                long searchUid = userInfo.uid;
                if (searchUid == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + (userAccount != null ? userAccount.hashCode() : 0);
        return result;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buf) {
        buf.putLong(this.uid);
        ByteBufferUtils.marshallString(buf, this.userAccount);
        return buf;
    }

    @Override
    public int size() {
        // 8 bytes for the long uid plus the encoded size of the account string.
        return 8 + ByteBufferUtils.calcStringSize(this.userAccount);
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ",userAccount=" + userAccount + "}";
    }

    @Override
    public void unmarshall(ByteBuffer buf) throws InvalidProtocolDataException {
        try {
            // A buffer too short for either field surfaces as InvalidProtocolDataException instead of
            // BufferUnderflowException.
            this.uid = buf.getLong();
            this.userAccount = ByteBufferUtils.unmarshallString(buf);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolDataException(e);
        }
    }
}
