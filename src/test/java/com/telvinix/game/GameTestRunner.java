package com.telvinix.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * Robolectric, less the interception that turns System.loadLibrary into a no-op: the activity's
 * own call loads the native game stand-in from java.library.path.
 */
public class GameTestRunner extends RobolectricTestRunner {
	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Collection<Interceptor> findInterceptors() {
		Collection<Interceptor> interceptors = new ArrayList<Interceptor>();
		for (Interceptor interceptor : super.findInterceptors()) {
			interceptors.add(interceptor instanceof AndroidInterceptors.NoOpInterceptor
					? new NoOpInterceptor() : interceptor);
		}
		return interceptors;
	}

	/** Robolectric's no-op interceptor without System.loadLibrary. */
	public static class NoOpInterceptor extends AndroidInterceptors.NoOpInterceptor {
		private final MethodRef[] mRefs;

		public NoOpInterceptor() {
			List<MethodRef> kept = new ArrayList<MethodRef>();
			for (MethodRef ref : super.getMethodRefs()) {
				if (!(ref.className.equals("java.lang.System") && ref.methodName.equals("loadLibrary"))) {
					kept.add(ref);
				}
			}
			mRefs = kept.toArray(new MethodRef[0]);
		}

		@Override
		public MethodRef[] getMethodRefs() {
			return mRefs;
		}
	}
}
