// Stand-in for the B4X JavaObject library: calls methods and reads fields through reflection,
// and turns an interface's calls into <event>_event(methodName, args).
package anywheresoftware.b4j.object;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Resolves a.b.C.D as a nested class when needed (a.b.C$D). */
	private static Class<?> classOf(String name) throws ClassNotFoundException {
		while (true) {
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				int dot = name.lastIndexOf('.');
				if (dot < 0)
					throw e;
				name = name.substring(0, dot) + "$" + name.substring(dot + 1);
			}
		}
	}
	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classOf(className));
	}
	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		Class<?> c = classOf(className);
		args = args == null ? new Object[0] : args;
		for (java.lang.reflect.Constructor<?> k : c.getConstructors()) {
			if (fits(k.getParameterTypes(), args)) {
				setObject(k.newInstance(args));
				return this;
			}
		}
		throw new NoSuchMethodException(className);
	}
	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i].isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(types[i], 1), 0).getClass() : types[i];
			if (args[i] != null && !t.isInstance(args[i]))
				return false;
		}
		return true;
	}
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		args = args == null ? new Object[0] : args;
		for (Method m : c.getMethods()) {
			if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
				return m.invoke(o instanceof Class ? null : o, args);
		}
		throw new NoSuchMethodException(name);
	}
	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(name, args));
		return jo;
	}
	public Object GetField(String name) throws Exception {
		Object o = getObject();
		return (o instanceof Class ? (Class<?>) o : o.getClass()).getField(name).get(o instanceof Class ? null : o);
	}
	/** An implementation of the interface whose calls raise the event on the main thread. */
	public Object CreateEventFromUI(final BA ba, String interfaceName, String eventName, final Object returnValue)
			throws ClassNotFoundException {
		final String event = eventName.toLowerCase(BA.cul) + "_event";
		final Handler main = new Handler(Looper.getMainLooper());
		return Proxy.newProxyInstance(JavaObject.class.getClassLoader(), new Class<?>[] {classOf(interfaceName)},
				new InvocationHandler() {
					public Object invoke(Object proxy, final Method method, final Object[] args) {
						if (method.getDeclaringClass() == Object.class)
							return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "event";
						main.post(new Runnable() {
							public void run() {
								ba.raiseEvent(null, event, method.getName(), args);
							}
						});
						return returnValue;
					}
				});
	}
}
