// Stand-in for a coroutine-context element.
package context

interface ContextElement
