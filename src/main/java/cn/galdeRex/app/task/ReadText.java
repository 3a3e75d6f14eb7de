/*
 * Marks a field with display text, which ResultCode.getResultText reads by reflection.
 */
package cn.galdeRex.app.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 在运行时提供字段的说明文字
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReadText {
	String value() default "";
}
