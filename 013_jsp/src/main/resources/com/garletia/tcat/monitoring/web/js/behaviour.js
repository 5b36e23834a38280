/* Placeholder for the third-party script behaviour.js, which the first commit does not hold. */
