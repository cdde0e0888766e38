/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.dalnorio.car.http.response.user;

import java.io.Serializable;

public class Collection implements Serializable {
}
