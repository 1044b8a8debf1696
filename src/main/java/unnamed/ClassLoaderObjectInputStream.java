/*
 * Object input stream that looks up every class named in the stream through the loader given at
 * construction, not through the default lookup.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class ClassLoaderObjectInputStream extends ObjectInputStream {

	ClassLoaderObjectInputStream(InputStream stream, ClassLoader loader)
			throws IOException {
		super(stream);
		this.loader = loader;
	}

	public Class resolveClass(ObjectStreamClass osc) throws IOException,
			ClassNotFoundException {
		// Because initialize is false, static initializers do not run here. A class the loader
		// cannot find makes forName throw ClassNotFoundException out of this method.
		Class clazz = Class.forName(osc.getName(), false, loader);
		if (clazz != null) {
			return clazz;
		}
		return super.resolveClass(osc);
	}

	final ClassLoader loader;
}
