package io.pridevia.pridevia.files

/**
 * The screens name ImageLoader.ImageResult, the path of a loaded image or document, by this shorter name.
 */
typealias ImageResult = io.pridevia.pridevia.data.media.files.ImageLoader.ImageResult
