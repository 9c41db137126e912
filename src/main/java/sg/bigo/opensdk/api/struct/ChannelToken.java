/*
 * Holds a token string, exposed both as the final field value and through getValue.
 */
package sg.bigo.opensdk.api.struct;

public class ChannelToken {
    public final String value;

    public ChannelToken(String value) {
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    public void setLevel(int level){

    }
}
