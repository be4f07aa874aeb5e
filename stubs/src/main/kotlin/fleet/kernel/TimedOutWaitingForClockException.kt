// Stand-in for fleet's TimedOutWaitingForClockException.
package fleet.kernel

class TimedOutWaitingForClockException(message: String) : Exception(message)
