/* Placeholder for the scroller script, which the first commit does not hold: the page calls setupScrollers. */
function setupScrollers(id) {}
