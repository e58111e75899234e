/*
 * The rights notice the mod's classes carry; kept in the class files.
 */
package punchy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AllRightsReserved {
    String value();
}
