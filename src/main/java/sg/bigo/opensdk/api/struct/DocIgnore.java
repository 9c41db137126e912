package sg.bigo.opensdk.api.struct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member the SDK's documentation leaves out.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DocIgnore {
}
