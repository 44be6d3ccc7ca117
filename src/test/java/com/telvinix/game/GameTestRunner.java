package com.telvinix.game;

import java.io.File;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

/**
 * Robolectric, but System.loadLibrary loads the libraries that java.library.path holds, so the
 * activity's own call loads the native game stand-in. Any other library stays a no-op, as the
 * framework's own libraries are in Robolectric.
 */
public class GameTestRunner extends RobolectricTestRunner {
	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Collection<Interceptor> findInterceptors() {
		Collection<Interceptor> interceptors = new ArrayList<Interceptor>();
		for (Interceptor interceptor : super.findInterceptors()) {
			// Only Robolectric's no-op interceptor is replaced; all others stay as they are.
			interceptors.add(interceptor instanceof AndroidInterceptors.NoOpInterceptor
					? new NoOpInterceptor() : interceptor);
		}
		return interceptors;
	}

	/** Robolectric's no-op interceptor, less System.loadLibrary for the libraries on java.library.path. */
	public static class NoOpInterceptor extends AndroidInterceptors.NoOpInterceptor {
		@Override
		public Function<Object, Object> handle(MethodSignature signature) {
			// Every other intercepted method keeps Robolectric's no-op handling.
			if (!signature.methodName.equals("loadLibrary")) {
				return super.handle(signature);
			}
			// Returns null because loadLibrary is void.
			return (theClass, value, params) -> {
				loadLibrary((String) params[0]);
				return null;
			};
		}

		@Override
		public MethodHandle getMethodHandle(String methodName, MethodType type) {
			if (!methodName.equals("loadLibrary")) {
				return super.getMethodHandle(methodName, type);
			}
			try {
				// type has to match loadLibrary(String) returning void, or findStatic fails and
				// this throws IllegalStateException.
				return MethodHandles.lookup().findStatic(NoOpInterceptor.class, "loadLibrary", type);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		public static void loadLibrary(String name) {
			// An empty property splits to one empty string, which the isEmpty check then skips.
			for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
				// "foo" maps to "libfoo.so" on Linux, for example.
				File file = new File(dir, System.mapLibraryName(name));
				if (!dir.isEmpty() && file.isFile()) {
					try {
						// System.load ties the library to the caller's class loader: that of the sandbox.
						Class.forName(Loader.class.getName(), true, Thread.currentThread().getContextClassLoader())
								.getMethod("load", String.class).invoke(null, file.getAbsolutePath());
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
					// The first matching directory wins; a name found nowhere is skipped silently,
					// as the no-op would.
					return;
				}
			}
		}
	}

	/** Loaded again by the sandbox's class loader, which then holds the libraries that it loads. */
	public static class Loader {
		public static void load(String path) {
			System.load(path);
		}
	}
}
