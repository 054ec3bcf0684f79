package io.pridevia.pridevia.presentation.utils.extensions

// Returns 10 raised to n for positive n, otherwise n unchanged
fun rangeProduct(n: Int): Int {
  // Fits in Int only for n up to 9. For example, n = 3 gives 1000.
  return if (n > 0) {
    (1..n).map { 10 }.reduce { a, b -> a * b }
  } else {
      n
    }
}
