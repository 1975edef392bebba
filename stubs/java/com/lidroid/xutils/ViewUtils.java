// Stand-in for xUtils 2 (com.lidroid.xutils.ViewUtils), written for this project's calls: annotation-driven view
// injection by reflection. @ContentView sets an Activity's layout, @ViewInject fills fields with views found by id,
// @OnClick / @OnCompoundButtonCheckedChange bind listeners to (private too) methods. The handler's class and its
// superclasses are walked up to, not into, the framework classes. Ids without a view are skipped.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        ContentView cv = activity.getClass().getAnnotation(ContentView.class);
        if (cv != null) activity.setContentView(cv.value());
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(View view) {
        inject(view, view);
    }

    public static void inject(Object handler, View root) {
        for (Class<?> c = handler.getClass(); !isFramework(c); c = c.getSuperclass()) {
            try {
                for (Field f : c.getDeclaredFields()) {
                    ViewInject vi = f.getAnnotation(ViewInject.class);
                    View v = vi == null ? null : find(root, vi.value());
                    if (v != null) {
                        f.setAccessible(true);
                        f.set(handler, v);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            for (Method m : c.getDeclaredMethods()) {
                m.setAccessible(true);
                OnClick oc = m.getAnnotation(OnClick.class);
                if (oc != null) {
                    for (int id : oc.value()) {
                        View v = find(root, id);
                        if (v != null) v.setOnClickListener(view -> call(m, handler, view));
                    }
                }
                OnCompoundButtonCheckedChange occ = m.getAnnotation(OnCompoundButtonCheckedChange.class);
                if (occ != null) {
                    for (int id : occ.value()) {
                        View v = find(root, id);
                        if (v instanceof CompoundButton)
                            ((CompoundButton) v).setOnCheckedChangeListener((button, checked) -> call(m, handler, button, checked));
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        if (c == null) return true;
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("java.") || n.startsWith("javax.");
    }

    private static View find(View root, int id) {
        return id == 0 ? null : root.findViewById(id);
    }

    /** calls m with the listener's arguments, or with none when m takes none */
    private static void call(Method m, Object handler, Object... args) {
        try {
            m.invoke(handler, m.getParameterTypes().length == 0 ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
