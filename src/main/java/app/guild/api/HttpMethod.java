/*
 * HTTP verbs a request declares through BaseRequest's httpMethod field.
 */
package app.guild.api;

public enum HttpMethod {
    GET,
    PUT,
    POST,
    DELETE,
    PATCH
}
