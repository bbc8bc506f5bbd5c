package bridano;

/**
 * Receives the id of a timer that fired.
 */
interface TimerListener
{
  void onTimer(int which);
}
