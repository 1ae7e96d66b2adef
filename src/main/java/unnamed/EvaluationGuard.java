/*
 * Any attempt to create an instance ends in a `ValidationException`.
 */
package unnamed;

/**
 * Cannot be instantiated: its constructor always throws.
 */
public final class EvaluationGuard {

	EvaluationGuard() throws ValidationException {
		throw new ValidationException();
	}

}
