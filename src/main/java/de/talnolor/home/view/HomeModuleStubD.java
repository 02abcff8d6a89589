/*
 * Empty package-private class that declares no fields or methods.
 */
package de.talnolor.home.view;

class HomeModuleStubD
{
}
