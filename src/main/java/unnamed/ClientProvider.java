/*
 * Supplies an untyped body object and a client built from a context and config; callers must cast
 * the results.
 */
package unnamed;

import android.content.Context;

public interface ClientProvider {
    Object getBodyIn();
	
	Object getClient(Context context, ClientConfig extraInfo);
}
