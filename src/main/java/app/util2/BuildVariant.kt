/*
 * Lists the app's three build variants: debug, QA and release.
 */
package app.util2

enum class BuildVariant {
    DEBUG,
    QA,
    RELEASE
}
