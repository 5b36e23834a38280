/* Placeholder for the third-party script scriptaculous.js, which the first commit does not hold. */
