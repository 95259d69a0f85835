/*
 * Callback for choosing a page by index; UserInfoLoader calls it with 1 when a phone number is
 * present and 2 otherwise.
 */
package com.quatevia.fragments;

public abstract interface PageSelectListener
{
  public abstract void selectPage(int paramInt);
}
