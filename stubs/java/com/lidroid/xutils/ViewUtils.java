// Stand-in for xUtils 2 ViewUtils (written for this project, not the library's code): binds the
// @ViewInject fields and @OnClick methods declared by a class, by reflection, as xUtils did.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private static final String TAG = "ViewUtils";

	private ViewUtils() {
	}

	/** Views are looked up in the activity's window. */
	public static void inject(Activity activity) {
		injectObject(activity, activity.getWindow().getDecorView());
	}

	/** Views are looked up under root (fragments, holders). */
	public static void inject(Object handler, View root) {
		injectObject(handler, root);
	}

	private static void injectObject(final Object handler, View root) {
		Class<?> type = handler.getClass();

		for (Field field : type.getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject == null) {
				continue;
			}
			View view = root.findViewById(viewInject.value());
			if (view != null) {
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (Throwable e) {
					// a view of the wrong type leaves the field null, as in xUtils
					Log.e(TAG, "inject " + field.getName() + ": " + e.getMessage());
				}
			}
		}

		for (final Method method : type.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : onClick.value()) {
				View view = root.findViewById(id);
				if (view == null) {
					continue;
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							method.invoke(handler, v);
						} catch (InvocationTargetException e) {
							Throwable cause = e.getCause();
							if (cause instanceof RuntimeException) {
								throw (RuntimeException) cause;
							}
							if (cause instanceof Error) {
								throw (Error) cause;
							}
							throw new RuntimeException(cause);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}
}
