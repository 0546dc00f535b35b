// Stand-in for AndEngine: thrown when a Text is given more characters than it was made to hold.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	public OutOfCharactersException(final String pMessage) {
		super(pMessage);
	}
}
