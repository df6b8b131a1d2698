// Stand-in for a coroutine dispatcher, as a context element.
package task

import context.ContextElement

interface TaskElement : ContextElement
