/* Stand-in for the game-center server: the platform script a game page loads (apijsurl).
   It notes when the app's JS bridge has announced itself. */
(function () {
  window.gameApi = { bridgeReady: false };
  document.addEventListener('LDJSBridgeServiceReady', function () { window.gameApi.bridgeReady = true; });
})();
