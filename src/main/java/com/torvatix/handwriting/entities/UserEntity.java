/*
 * Declares an empty entity type with no fields or behaviour.
 */
package com.torvatix.handwriting.entities;

public class UserEntity {
}
