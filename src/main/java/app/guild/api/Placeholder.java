/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package app.guild.api;

class Placeholder {
}
