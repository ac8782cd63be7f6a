/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.google.firebase.ml.common.options;

final class Constants {
}
