/*
 * Turns an action or screen plus a value into the event name and ParamList a tracker sends.
 */
package analytics

abstract class EventMapper {
    abstract fun mapActionName(action: ActionType): String
    abstract fun mapActionParams(action: ActionType, value: Any?, vararg params: EventParam): ParamList
    abstract fun mapScreenParams(screen: ScreenType, value: Any?, vararg params: EventParam): ParamList
}
