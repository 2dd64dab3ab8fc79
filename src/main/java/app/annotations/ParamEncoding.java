/*
 * Runtime-retained, documented annotation for method parameters, carrying one encoding string that
 * defaults to "binary".
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamEncoding {
    /**
     * Used as is whenever the annotation omits it.
     */
    String encoding() default "binary";
}
