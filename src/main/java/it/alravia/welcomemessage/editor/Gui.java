/*
 * Declares an empty class with no fields or methods.
 */
package it.alravia.welcomemessage.editor;

public class Gui {}
