/* Placeholder for the third-party script prototype.js, which the first commit does not hold. */
