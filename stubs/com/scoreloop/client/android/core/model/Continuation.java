// Stand-in for Scoreloop's client: receives the answer of an asynchronous request.
package com.scoreloop.client.android.core.model;

public interface Continuation<T> {
	void withValue(T pValue, Exception pError);
}
