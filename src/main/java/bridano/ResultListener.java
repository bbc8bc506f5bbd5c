package bridano;

/**
 * Receives the id of a chosen command or changed item.
 */
interface ResultListener
{
  void onResult(int result);
}
